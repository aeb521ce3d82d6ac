/*
 * Holds nine string fields for one beneficiary entry, each read and written only through its own
 * getter and setter pair. Every value is stored non-null: the constructor and every setter take
 * nullable strings but force-unwrap them, so a null argument throws instead of being stored.
 * Nothing checks what the strings contain, so empty strings are stored as given.
 */
package com.torrelin.user.wellborngroup.MODELS.Dmr

class BenefiaryListModel{
    private var mob:String
    private var name:String
    private var cusname:String
    private var bankacc:String
    private var bank:String
    private var ifsc:String
    private var benid:String
    private var cus_id:String
    private var otp:String


    /**
     * Arguments go in field order: mob, name, cusname, bankacc, bank, ifsc, benid, cus_id, otp.
     * All of them are strings, so swapping two still compiles.
     */
    constructor(
        mob: String?,
        name: String?,
        cusname: String?,
        bankacc: String?,
        bank: String?,
        ifsc: String?,
        benid: String?,
        cus_id: String?,
        otp: String?
    ) {
        // The first null argument stops construction with an exception, so no instance is
        // returned.
        this.mob = mob!!
        this.name = name!!
        this.cusname = cusname!!
        this.bankacc = bankacc!!
        this.bank = bank!!
        this.ifsc = ifsc!!
        this.benid = benid!!
        this.cus_id = cus_id!!
        this.otp = otp!!
    }

    fun getmob(): String {
        return mob
    }

    /**
     * A null argument throws before the assignment runs, so the old value stays in place.
     */
    fun setmob(mob: String?) {
        this.mob = mob!!
    }

    fun getname(): String {
        return name
    }

    fun setname(name: String?) {
        this.name = name!!
    }

    fun getcusname(): String {
        return cusname
    }

    fun setcusname(cusname: String?) {
        this.cusname = cusname!!
    }

    fun getbankacc(): String {
        return bankacc
    }

    fun setbankacc(bankacc: String?) {
        this.bankacc = bankacc!!
    }

    fun getbank(): String {
        return bank
    }

    fun setbank(bank: String?) {
        this.bank = bank!!
    }

    fun getifsc(): String {
        return ifsc
    }

    fun setifsc(ifsc: String?) {
        this.ifsc = ifsc!!
    }

    fun getbenid(): String {
        return benid
    }

    fun setbenid(benid: String?) {
        this.benid = benid!!
    }

    fun getcus_id(): String {
        return cus_id
    }

    fun setcus_id(cus_id: String?) {
        this.cus_id = cus_id!!
    }

    fun getotp(): String {
        return otp
    }

    /**
     * The same null rule as the other setters applies here.
     */
    fun setotp(otp: String?) {
        this.otp = otp!!
    }

}
