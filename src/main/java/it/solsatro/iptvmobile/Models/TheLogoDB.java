/*
 * Gson model for a TheLogoDB channel search reply: a top-level channels array whose elements map
 * to the nested Channels class. M3UTools gets it as the body of APIService.getTheLogoDB. When the
 * list is non-empty, M3UTools uses only the first element and copies all fourteen of its fields
 * one-to-one into a ChannelInfo entity. The nested Channels is a separate type from the greenDAO
 * entity Channels that M3UTools imports, and the two must not be confused.
 */
package it.solsatro.iptvmobile.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TheLogoDB {

    /**
     * M3UTools reads this field directly and calls size() on it. If the JSON has no channels key
     * or sets it to null, the field stays null and that call throws; M3UTools catches the
     * exception and treats the reply as no match.
     */
    @SerializedName("channels")
    public List<Channels> channels;

    public List<Channels> getChannels() {
        return channels;
    }

    public void setChannels(List<Channels> channels) {
        this.channels = channels;
    }

    /**
     * Static, so Gson can build instances without a TheLogoDB parent.
     */
    public static class Channels{
        /**
         * Every field, including the id and the date, is kept as a String. A JSON number arrives
         * as its text, and a missing key stays null and is copied into ChannelInfo as null.
         */
        @SerializedName("idChannel")
        public String idChannel;

        @SerializedName("strChannel")
        public String strChannel;


        @SerializedName("strChannelAlternate")
        public String strChannelAlternate;

        @SerializedName("strPackageIDs")
        public String strPackageIDs;

        @SerializedName("strLyngsat")
        public String strLyngsat;

        @SerializedName("strCountry")
        public String strCountry;

        /**
         * The logo, fanart and description strings are stored as received; M3UTools saves them
         * without checking their contents.
         */
        @SerializedName("strLyngsatLogo")
        public String strLyngsatLogo;

        @SerializedName("strLogoWide")
        public String strLogoWide;

        @SerializedName("strLogoWideBW")
        public String strLogoWideBW;

        @SerializedName("strLogoSquare")
        public String strLogoSquare;

        @SerializedName("strLogoSquareBW")
        public String strLogoSquareBW;

        @SerializedName("strFanart1")
        public String strFanart1;

        @SerializedName("strDescription")
        public String strDescription;

        @SerializedName("dateModified")
        public String dateModified;



        /**
         * Plain accessors with no checks; M3UTools uses only the getters, one per field, when
         * filling ChannelInfo.
         */
        public String getIdChannel() {
            return idChannel;
        }

        public void setIdChannel(String idChannel) {
            this.idChannel = idChannel;
        }

        public String getStrChannel() {
            return strChannel;
        }

        public void setStrChannel(String strChannel) {
            this.strChannel = strChannel;
        }

        public String getStrChannelAlternate() {
            return strChannelAlternate;
        }

        public void setStrChannelAlternate(String strChannelAlternate) {
            this.strChannelAlternate = strChannelAlternate;
        }

        public String getStrPackageIDs() {
            return strPackageIDs;
        }

        public void setStrPackageIDs(String strPackageIDs) {
            this.strPackageIDs = strPackageIDs;
        }

        public String getStrLyngsat() {
            return strLyngsat;
        }

        public void setStrLyngsat(String strLyngsat) {
            this.strLyngsat = strLyngsat;
        }

        public String getStrCountry() {
            return strCountry;
        }

        public void setStrCountry(String strCountry) {
            this.strCountry = strCountry;
        }

        public String getStrLyngsatLogo() {
            return strLyngsatLogo;
        }

        public void setStrLyngsatLogo(String strLyngsatLogo) {
            this.strLyngsatLogo = strLyngsatLogo;
        }

        public String getStrLogoWide() {
            return strLogoWide;
        }

        public void setStrLogoWide(String strLogoWide) {
            this.strLogoWide = strLogoWide;
        }

        public String getStrLogoWideBW() {
            return strLogoWideBW;
        }

        public void setStrLogoWideBW(String strLogoWideBW) {
            this.strLogoWideBW = strLogoWideBW;
        }

        public String getStrLogoSquare() {
            return strLogoSquare;
        }

        public void setStrLogoSquare(String strLogoSquare) {
            this.strLogoSquare = strLogoSquare;
        }

        public String getStrLogoSquareBW() {
            return strLogoSquareBW;
        }

        public void setStrLogoSquareBW(String strLogoSquareBW) {
            this.strLogoSquareBW = strLogoSquareBW;
        }

        public String getStrFanart1() {
            return strFanart1;
        }

        public void setStrFanart1(String strFanart1) {
            this.strFanart1 = strFanart1;
        }

        public String getStrDescription() {
            return strDescription;
        }

        public void setStrDescription(String strDescription) {
            this.strDescription = strDescription;
        }

        public String getDateModified() {
            return dateModified;
        }

        public void setDateModified(String dateModified) {
            this.dateModified = dateModified;
        }
    }

}
