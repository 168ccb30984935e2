package app.util3

/**
 * Marker kinds as singletons, so each kind has one instance and can be compared by identity.
 */
sealed interface MarkerType {

    object NoneMarker : MarkerType

    object EmptyMarker : MarkerType

    object DefaultMarker : MarkerType
}
