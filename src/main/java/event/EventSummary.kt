package event

/** An event of a list (product type, sport and event type select it) as `cache.EventDataSource` passes it whole. */
class EventSummary
