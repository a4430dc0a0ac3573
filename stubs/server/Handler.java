package server;

/**
 * One module's part of the stand-in server (see Router): a class server.<Module>Handler with a
 * no-argument constructor, found at start.
 */
public interface Handler {

    void routes(Router r);
}
