package resultoptions;

/**
 * The results screen's choice of sport, country (category) and league; a null id means all.
 * Screens keep a clone, so a change in the option popup only applies once it is reported.
 */
public class ResultsFilter implements Cloneable {
    public String sportId;
    public String sportName;
    public String countryId;
    public String countryName;
    public String tournamentId;
    public String tournamentName;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
