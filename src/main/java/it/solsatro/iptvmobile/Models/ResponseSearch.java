/*
 * Gson model for a JSON reply holding a Result string, a Reason string and a Streams array, where
 * each array element becomes one Streams object. Gson fills the public fields by the key named in
 * each @SerializedName. A Java field can be renamed freely, but the annotation string must match
 * the JSON key exactly, including case. Each getter and setter reads or writes the same field with
 * no checks.
 */
package it.solsatro.iptvmobile.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseSearch {
    /**
     * A key missing from the JSON leaves the matching field null.
     */
    @SerializedName("Result")
    public String Result;
    @SerializedName("Reason")
    public String Reason;

    /**
     * The field and the nested class share the name Streams. In this declaration the type resolves
     * to the nested class, which is why the accessors spell it ResponseSearch.Streams. A missing
     * or null array leaves the list null, while an empty array gives an empty list.
     */
    @SerializedName("Streams")
    public List<Streams> Streams;

    public List<ResponseSearch.Streams> getStreams() {
        return Streams;
    }
    public void setStreams(List<ResponseSearch.Streams> streams) {
        Streams = streams;
    }
    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    /**
     * Static nested class, so Gson can create it without an enclosing ResponseSearch instance.
     */
    public static class Streams{
        @SerializedName("ShowURL")
        public String ShowURL;
        @SerializedName("UserName")
        public String UserName;
        @SerializedName("LastOnline")
        public String LastOnline;
        /**
         * Counts and ratings are Strings. Gson reads a JSON number into a String field as its text
         * (12 becomes "12"), so callers must parse these values before doing arithmetic.
         */
        @SerializedName("LikeCount")
        public String LikeCount;
        @SerializedName("ViewByAll")
        public String ViewByAll;
        @SerializedName("Language")
        public String Language;
        @SerializedName("CategoryName")
        public String CategoryName;
        @SerializedName("CategoryImagePath")
        public String CategoryImagePath;
        @SerializedName("Name")
        public String Name;
        @SerializedName("Type")
        public String Type;
        /**
         * The only non-String field. A missing key leaves 0, and a value Gson cannot read as an
         * int, such as "yes", makes parsing of the whole response fail.
         */
        @SerializedName("Encrypted")
        public int Encrypted;
        @SerializedName("RateCount")
        public String RateCount;
        @SerializedName("Thumbnails")
        public String Thumbnails;
        @SerializedName("AverageRating")
        public String AverageRating;
        @SerializedName("Privacy")
        public String Privacy;
        @SerializedName("SongId")
        public String SongId;
        @SerializedName("UserId")
        public String UserId;
        @SerializedName("URL")
        public String URL;
        @SerializedName("Code")
        public String Code;

        public String getThumbnails() {
            return Thumbnails;
        }

        public void setThumbnails(String thumbnails) {
            Thumbnails = thumbnails;
        }

        public String getLanguage() {
            return Language;
        }

        public void setLanguage(String language) {
            Language = language;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getSongId() {
            return SongId;
        }

        public void setSongId(String songId) {
            SongId = songId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public String getLikeCount() {
            return LikeCount;
        }

        public void setLikeCount(String likeCount) {
            LikeCount = likeCount;
        }

        public String getViewByAll() {
            return ViewByAll;
        }

        public void setViewByAll(String viewByAll) {
            ViewByAll = viewByAll;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getPrivacy() {
            return Privacy;
        }

        public void setPrivacy(String privacy) {
            Privacy = privacy;
        }

        public String getLastOnline() {
            return LastOnline;
        }

        public void setLastOnline(String lastOnline) {
            LastOnline = lastOnline;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getRateCount() {
            return RateCount;
        }

        public void setRateCount(String rateCount) {
            RateCount = rateCount;
        }

        public String getAverageRating() {
            return AverageRating;
        }

        public void setAverageRating(String averageRating) {
            AverageRating = averageRating;
        }

        public String getShowURL() {
            return ShowURL;
        }

        public void setShowURL(String showURL) {
            ShowURL = showURL;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String categoryName) {
            CategoryName = categoryName;
        }

        public String getCategoryImagePath() {
            return CategoryImagePath;
        }

        public void setCategoryImagePath(String categoryImagePath) {
            CategoryImagePath = categoryImagePath;
        }

        public int getEncrypted() {
            return Encrypted;
        }

        public void setEncrypted(int encrypted) {
            Encrypted = encrypted;
        }
    }


}
