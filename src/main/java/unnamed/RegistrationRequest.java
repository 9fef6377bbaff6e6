package unnamed;

/**
 * A registration to send to the registration server: the user's details and serial. There is
 * no registration server for this program, so a request is never accepted: it answers
 * NO_CONNECTION, and the registration can be saved to a file instead.
 */
public class RegistrationRequest
{
    private String[] fields;
    public String response = null;

    public RegistrationRequest(String firstName, String lastName, String company, String address, String address2,
            String city, String state, String zip, String country, String phone, String email, String serial,
            String extra1, String extra2, String extra3)
    {
        // The order follows RegistrationFields indexes 0-10, then serial and the three extras at
        // 11-14.
        this.fields = new String[] { firstName, lastName, company, address, address2, city, state, zip, country, phone,
            email, serial, extra1, extra2, extra3 };
    }

    /** False: the response says why (no connection). */
    public boolean submit()
    {
        // Always NO_CONNECTION: nothing is sent, so saving to a file is the only way to register.
        this.response = RegistrationResponse.NO_CONNECTION;
        return false;
    }
}
