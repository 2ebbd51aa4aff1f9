package db

/**
 * The device's network as PayloadBuilder reports it in the request header.
 */
enum class NetworkType {
    /**
     * NETWORK_NO means no connection; NETWORK_UNKNOWN covers a connection of an unlisted type.
     */
    NETWORK_NO,
    NETWORK_ETHERNET,
    NETWORK_WIFI,
    NETWORK_2G,
    NETWORK_3G,
    NETWORK_4G,
    NETWORK_5G,
    NETWORK_UNKNOWN
}
