// Stand-in for the crash-reporting kit: keeps the user it is told about.
package unnamed;

public class ReportingKit extends Kit {
    public static String userId, userName, userEmail;

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static void setUserEmail(String email) {
        userEmail = email;
    }
}
