/*
 * Gson fills these public fields from the reply by their @SerializedName keys, so the JSON key
 * names, not the Java names, must match the service. Results holds one match, and its getters just
 * return the fields. A key absent from the reply leaves its field null, or 0 for id.
 */
package it.solsatro.iptvmobile.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the movie service's search reply. ApiSync reads only the first result.
 */
public class MovieDB {

    @SerializedName("results")
    public List<Results> results;

    public List<Results> getResults() {
        return results;
    }

    public static class Results {
        @SerializedName("id")
        public int id;

        @SerializedName("original_title")
        public String original_title;

        @SerializedName("release_date")
        public String release_date;

        @SerializedName("poster_path")
        public String poster_path;

        public int getId() {
            return id;
        }

        public String getOriginal_title() {
            return original_title;
        }

        public String getRelease_date() {
            return release_date;
        }

        public String getPoster_path() {
            return poster_path;
        }
    }
}
