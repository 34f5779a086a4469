/* Stand-in for the consent library's form error: a() its code (1 internal, 2 internet, 3 invalid operation, 4 time out), b() its message. */
package c.b.a.a;

public class e {
    private final int code;
    private final String message;

    public e(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
