package preference

/**
 * The app's stored values as the running ad, header and membership code reads and writes them.
 */
interface PreferenceStorage {
    /** Stores the ad config's JSON. */
    suspend fun save(value: String)

    /** Stores the membership's JSON. */
    suspend fun saveMemberInfo(value: String)

    /** Stores the OAID. */
    suspend fun saveValue(value: String)

    /**
     * These are suspend functions, so reads may wait on storage and must be called from a
     * coroutine.
     */
    suspend fun getSession(): String

    suspend fun getOaid(): String
}
