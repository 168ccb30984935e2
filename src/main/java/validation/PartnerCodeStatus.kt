package validation

/** The partner code typed, as the backend judged it (Unchecked until it is sent). */
enum class PartnerCodeStatus { Unchecked, Valid, Invalid }
