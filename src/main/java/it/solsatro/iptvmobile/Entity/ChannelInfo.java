/*
 * Plain data holder for descriptive details of one channel: names, country, package ids, several
 * logo and fanart image references, a description and a modification date. It has no behaviour
 * beyond getters and setters; Channels reaches it through a to-one relation that loads the
 * ChannelInfo whose id equals the channel's own id.
 */
package it.solsatro.iptvmobile.Entity;

public class ChannelInfo {

    /**
     * Key the ChannelInfoDao loads by; Channels.getChannelInfo looks it up with the channel's id,
     * and Channels.setChannelInfo copies this value back into the channel, so both ids must match
     * for the relation to hold.
     */
    private Long id;
    /**
     * Separate from id; its name matches the JSON name that Channels maps onto its own id, but
     * nothing here keeps the two equal.
     */
    private Long idChannnelDB;
    private Long idPlaylist;
    /**
     * Channel identifier kept as text, unlike the numeric ids above.
     */
    private String idChannel;
    private String strChannel;
    private String strChannelAlternate;
    private String strPackageIDs;
    private String strLyngsat;
    private String strCountry;
    private String strLyngsatLogo;
    private String strLogoWide;
    private String strLogoWideBW;
    private String strLogoSquare;
    private String strLogoSquareBW;
    private String strFanart1;
    private String strDescription;
    /**
     * Kept as a raw string; no parsing or format check happens here.
     */
    private String dateModified;

    /**
     * Arguments are assigned in field order; most are Strings, so swapping two at a call site
     * compiles without error and stores values in the wrong fields.
     */
    public ChannelInfo(Long id, Long idChannnelDB, Long idPlaylist, String idChannel, String strChannel, String strChannelAlternate,
                       String strPackageIDs, String strLyngsat, String strCountry, String strLyngsatLogo, String strLogoWide,
                       String strLogoWideBW, String strLogoSquare, String strLogoSquareBW, String strFanart1, String strDescription, String dateModified) {
        this.id = id;
        this.idChannnelDB = idChannnelDB;
        this.idPlaylist = idPlaylist;
        this.idChannel = idChannel;
        this.strChannel = strChannel;
        this.strChannelAlternate = strChannelAlternate;
        this.strPackageIDs = strPackageIDs;
        this.strLyngsat = strLyngsat;
        this.strCountry = strCountry;
        this.strLyngsatLogo = strLyngsatLogo;
        this.strLogoWide = strLogoWide;
        this.strLogoWideBW = strLogoWideBW;
        this.strLogoSquare = strLogoSquare;
        this.strLogoSquareBW = strLogoSquareBW;
        this.strFanart1 = strFanart1;
        this.strDescription = strDescription;
        this.dateModified = dateModified;
    }

    /**
     * Leaves every field null, including id, until setters fill them.
     */
    public ChannelInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    /**
     * Getters and setters here and above pass values through unchanged and accept null.
     */
    public Long getIdChannnelDB() {
        return idChannnelDB;
    }

    public void setIdChannnelDB(Long idChannnelDB) {
        this.idChannnelDB = idChannnelDB;
    }

    public Long getIdPlaylist() {
        return idPlaylist;
    }

    /**
     * Like the other setters, no check ties the playlist id to an existing playlist.
     */
    public void setIdPlaylist(Long idPlaylist) {
        this.idPlaylist = idPlaylist;
    }
}
