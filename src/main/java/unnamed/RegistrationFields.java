package unnamed;

/**
 * The fields of a registration, by index, and the names they are sent and saved under.
 */
public class RegistrationFields
{
    /**
     * Each index is the position of its name in fieldNames, so change the two together.
     */
    public static final int indexFirstName = 0;
    public static final int indexLastName = 1;
    public static final int indexCompany = 2;
    public static final int indexAddr = 3;
    public static final int indexAddr2 = 4;
    public static final int indexCity = 5;
    public static final int indexState = 6;
    public static final int indexZip = 7;
    public static final int indexCountry = 8;
    public static final int indexPhone = 9;
    public static final int indexEmail = 10;

    /**
     * Eleven names in index order; the request carries serial and three extras beyond these.
     */
    public static final String[] fieldNames = { "firstName", "lastName", "company", "address", "address2", "city",
        "state", "zip", "country", "phone", "email" };
}
