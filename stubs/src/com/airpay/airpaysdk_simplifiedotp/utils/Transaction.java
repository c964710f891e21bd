// Plain stand-in for the Airpay payment SDK, which no registry serves: the transaction it reports to
// ActionResultListener.onResult, with the getters the app reads and setters for whoever plays the SDK.
package com.airpay.airpaysdk_simplifiedotp.utils;

public class Transaction {

    private String MERCHANTTRANSACTIONID;
    private String TRANSACTIONID;
    private String TRANSACTIONAMT;
    private String TRANSACTIONSTATUS;
    private String STATUSMSG;
    private String MERCHANTPOSTTYPE;
    private String TXN_MODE;
    private String TXN_DATE_TIME;
    private String TXN_CURRENCY_CODE;
    private String TRANSACTIONVARIANT;
    private String CHMOD;
    private String BANKNAME;
    private String SETTLEMENT_DATE;
    private String SURCHARGE;
    private String BILLEDAMOUNT;
    private String ISRISK;

    public String getMERCHANTTRANSACTIONID() {
        return MERCHANTTRANSACTIONID;
    }

    public void setMERCHANTTRANSACTIONID(String MERCHANTTRANSACTIONID) {
        this.MERCHANTTRANSACTIONID = MERCHANTTRANSACTIONID;
    }

    public String getTRANSACTIONID() {
        return TRANSACTIONID;
    }

    public void setTRANSACTIONID(String TRANSACTIONID) {
        this.TRANSACTIONID = TRANSACTIONID;
    }

    public String getTRANSACTIONAMT() {
        return TRANSACTIONAMT;
    }

    public void setTRANSACTIONAMT(String TRANSACTIONAMT) {
        this.TRANSACTIONAMT = TRANSACTIONAMT;
    }

    public String getTRANSACTIONSTATUS() {
        return TRANSACTIONSTATUS;
    }

    public void setTRANSACTIONSTATUS(String TRANSACTIONSTATUS) {
        this.TRANSACTIONSTATUS = TRANSACTIONSTATUS;
    }

    public String getSTATUSMSG() {
        return STATUSMSG;
    }

    public void setSTATUSMSG(String STATUSMSG) {
        this.STATUSMSG = STATUSMSG;
    }

    public String getMERCHANTPOSTTYPE() {
        return MERCHANTPOSTTYPE;
    }

    public void setMERCHANTPOSTTYPE(String MERCHANTPOSTTYPE) {
        this.MERCHANTPOSTTYPE = MERCHANTPOSTTYPE;
    }

    public String getTXN_MODE() {
        return TXN_MODE;
    }

    public void setTXN_MODE(String TXN_MODE) {
        this.TXN_MODE = TXN_MODE;
    }

    public String getTXN_DATE_TIME() {
        return TXN_DATE_TIME;
    }

    public void setTXN_DATE_TIME(String TXN_DATE_TIME) {
        this.TXN_DATE_TIME = TXN_DATE_TIME;
    }

    public String getTXN_CURRENCY_CODE() {
        return TXN_CURRENCY_CODE;
    }

    public void setTXN_CURRENCY_CODE(String TXN_CURRENCY_CODE) {
        this.TXN_CURRENCY_CODE = TXN_CURRENCY_CODE;
    }

    public String getTRANSACTIONVARIANT() {
        return TRANSACTIONVARIANT;
    }

    public void setTRANSACTIONVARIANT(String TRANSACTIONVARIANT) {
        this.TRANSACTIONVARIANT = TRANSACTIONVARIANT;
    }

    public String getCHMOD() {
        return CHMOD;
    }

    public void setCHMOD(String CHMOD) {
        this.CHMOD = CHMOD;
    }

    public String getBANKNAME() {
        return BANKNAME;
    }

    public void setBANKNAME(String BANKNAME) {
        this.BANKNAME = BANKNAME;
    }

    public String getSETTLEMENT_DATE() {
        return SETTLEMENT_DATE;
    }

    public void setSETTLEMENT_DATE(String SETTLEMENT_DATE) {
        this.SETTLEMENT_DATE = SETTLEMENT_DATE;
    }

    public String getSURCHARGE() {
        return SURCHARGE;
    }

    public void setSURCHARGE(String SURCHARGE) {
        this.SURCHARGE = SURCHARGE;
    }

    public String getBILLEDAMOUNT() {
        return BILLEDAMOUNT;
    }

    public void setBILLEDAMOUNT(String BILLEDAMOUNT) {
        this.BILLEDAMOUNT = BILLEDAMOUNT;
    }

    public String getISRISK() {
        return ISRISK;
    }

    public void setISRISK(String ISRISK) {
        this.ISRISK = ISRISK;
    }
}
