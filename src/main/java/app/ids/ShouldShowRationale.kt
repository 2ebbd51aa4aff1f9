/*
 * A BaseIdProvider data class that returns its permission as id.
 */
package app.ids

data class ShouldShowRationale(val permission: String) : BaseIdProvider() {

    override fun getId(): String = permission

}
