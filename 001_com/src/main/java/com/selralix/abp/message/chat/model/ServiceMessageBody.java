package com.selralix.abp.message.chat.model;

/**
 * Body of a gift (prop) message: gi gift id, upn the giver's prop number, un the giver's name,
 * givType what was given.
 */
public class ServiceMessageBody {
    public enum GivType {
        AdditionService,
        ShipTicket,
        ShipCharterTicket
    }

    long gi;
    long upn;
    String un;
    GivType givType;

    public long getGi() {
        return gi;
    }

    public void setGi(long gi) {
        this.gi = gi;
    }

    public long getUpn() {
        return upn;
    }

    public void setUpn(long upn) {
        this.upn = upn;
    }

    public String getUn() {
        return un;
    }

    public void setUn(String un) {
        this.un = un;
    }

    public GivType getGivType() {
        return givType;
    }

    public void setGivType(GivType givType) {
        this.givType = givType;
    }
}
