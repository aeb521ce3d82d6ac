/*
 * Holds one stock report row as four read-only strings: head, date, account and stock.
 */
package com.torrelin.user.wellborngroup.MODELS.Reports

class StockReportModel{
    private var head:String
    private var date:String
    private var acc:String
    private var stock:String

    /**
     * Any null argument throws NullPointerException through !!, so every row needs all four
     * values.
     */
    constructor(head: String?, date: String?, acc: String?, stock: String?) {
        this.head = head!!
        this.date = date!!
        this.acc = acc!!
        this.stock = stock!!
    }

    fun gethead(): String {
        return head
    }

    fun getdate(): String {
        return date
    }

    fun getacc(): String {
        return acc
    }

    fun getstock(): String {
        return stock
    }
}
