/*
 * Holds one commission row as three read-only strings.
 */
package com.torrelin.user.wellborngroup.MODELS.Reports

class CommissionListModel{
    private var ref:String
    private var operator:String
    private var category:String

    /**
     * Each argument is unwrapped with !!, so any null throws NullPointerException and no object is
     * made.
     */
    constructor(ref: String?, operator: String?, category: String?) {
        this.ref = ref!!
        this.operator = operator!!
        this.category = category!!
    }

    fun getref(): String {
        return ref
    }

    fun getoperator(): String {
        return operator
    }

    fun getcategory(): String {
        return category
    }
}
