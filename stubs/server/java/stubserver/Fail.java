// Part of the stand-in server (see StubServer): an answer with a non-zero code and its message.
package stubserver;

public class Fail extends RuntimeException {
    public final int code;

    public Fail(int code, String message) {
        super(message);
        this.code = code;
    }
}
