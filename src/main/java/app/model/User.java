/*
 * Plain holder of profile strings; every field is public and starts null.
 */
package app.model;

/**
 * A user's profile as UserParser reads it from the server.
 */
public class User {
    public String userName;
    public String userEmail;
    public String userPassword;
    public String userProfile;
    public String userPhone;
    public String userDob;
}
