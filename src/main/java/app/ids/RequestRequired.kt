/*
 * An id provider that returns its wrapped permission as the id.
 */
package app.ids

data class RequestRequired(val permission: String) : IdProvider() {

    override fun getId(): String = permission

}
