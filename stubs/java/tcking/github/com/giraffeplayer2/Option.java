// Stand-in for the video player library's Option: one player setting (category, name, value).
package tcking.github.com.giraffeplayer2;

import java.io.Serializable;

public class Option implements Serializable {
    private final int category;
    private final String name;
    private final Serializable value;

    private Option(int category, String name, Serializable value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public static Option create(int category, String name, Long value) {
        return new Option(category, name, value);
    }

    public static Option create(int category, String name, String value) {
        return new Option(category, name, value);
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
