// Stand-in for the giraffeplayer2 video player (not served here): a player option, which the
// framework's player behind the stand-in does not take.
package tcking.github.com.giraffeplayer2;

public class Option {
    public static Option create(int category, String name, Long value) {
        return new Option();
    }
}
