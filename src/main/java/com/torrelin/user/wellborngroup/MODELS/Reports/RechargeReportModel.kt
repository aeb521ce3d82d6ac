/*
 * Holds one recharge report row as twelve private strings, read through getters. The constructor
 * accepts nullable values but requires each to be non-null. Dates, amounts and balances stay as
 * strings with no parsing, so their format is whatever the caller passes.
 */
package com.torrelin.user.wellborngroup.MODELS.Reports

class RechargeReportModel{
    private var txnid:String
    private var date:String
    private var accname:String
    private var oprname:String
    private var number:String
    private var amt:String
    private var rechargestatus:String
    private var successid:String
    private var closingbal:String
    private var openingbal:String
    private var opname:String
    private var member:String

    /**
     * Parameters are nullable, but each is unwrapped with !! below, so any null argument throws
     * NullPointerException at its assignment and the object is never built.
     */
    constructor(
        txnid: String?,
        date: String?,
        accname: String?,
        oprname: String?,
        number: String?,
        amt: String?,
        rechargestatus: String?,
        successid: String?,
        closingbal: String?,
        openingbal: String?,
        opname: String?,
        member: String?
    ) {
        this.txnid = txnid!!
        this.date = date!!
        this.accname = accname!!
        this.oprname = oprname!!
        this.number = number!!
        this.amt = amt!!
        this.rechargestatus = rechargestatus!!
        this.successid = successid!!
        this.closingbal = closingbal!!
        this.openingbal = openingbal!!
        this.opname = opname!!
        this.member = member!!
    }

    fun gettxnid(): String {
        return txnid
    }

    fun getdate(): String {
        return date
    }

    fun getaccname(): String {
        return accname
    }

    fun getoprname(): String {
        return oprname
    }

    fun getnumber(): String {
        return number
    }

    fun getamt(): String {
        return amt
    }

    fun getrechargestatus(): String {
        return rechargestatus
    }

    fun getsuccessid(): String {
        return successid
    }

    fun getclosingbal(): String {
        return closingbal
    }

    fun getopeningbal(): String {
        return openingbal
    }

    fun getmember(): String {
        return member
    }
}
