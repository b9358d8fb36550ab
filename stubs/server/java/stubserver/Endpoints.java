// Part of the stand-in server (see StubServer): the endpoints of one part of the app.
package stubserver;

public interface Endpoints {
    void register(Router r, StubServer server);
}
