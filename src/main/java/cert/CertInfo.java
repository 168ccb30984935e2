package cert;

/**
 * The account holder's name details for the name confirmation (patron/account/cert/info and
 * cert/confirm). A reply carries code (the new cert status, or 5000 when the request failed) and
 * message; a request carries the names, email, the loaded certStatus and, for Ghana, code 340 and
 * the user id.
 */
public class CertInfo {
    public String firstName;
    public String lastName;
    public String email;
    public int certStatus;
    public int code;
    public String message;
    public String userId;

    public CertInfo() {
    }

    public CertInfo(String firstName, String lastName, String email, int certStatus) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.certStatus = certStatus;
    }

    public CertInfo(String firstName, String lastName, String email, int certStatus, int code, String userId) {
        this(firstName, lastName, email, certStatus);
        this.code = code;
        this.userId = userId;
    }
}
