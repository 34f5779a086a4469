/* Stand-in for the consent library's request parameters: optional debug settings and the under-age tag. */
package c.b.a.a;

public class d {
    final c.b.a.a.a_2 debugSettings;
    final boolean taggedUnderAgeOfConsent;

    private d(a_2 builder) {
        this.debugSettings = builder.debugSettings;
        this.taggedUnderAgeOfConsent = builder.taggedUnderAgeOfConsent;
    }

    public static class a_2 {
        private c.b.a.a.a_2 debugSettings;
        private boolean taggedUnderAgeOfConsent = false;

        public a_2 b(c.b.a.a.a_2 debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        public a_2 c(boolean taggedUnderAgeOfConsent) {
            this.taggedUnderAgeOfConsent = taggedUnderAgeOfConsent;
            return this;
        }

        public d a() {
            return new d(this);
        }
    }
}
