/**
 * Serializable contact record whose text fields default to empty strings, plus a searched flag.
 */
class Address implements java.io.Serializable
{
    String firstName = "";
    String lastName = "";
    String organization = "";
    String address = "";

    String homePhone = "";
    String workPhone = "";
    String faxPhone = "";
    String email = "";
    String notes = "";

    boolean searched = false;
}
