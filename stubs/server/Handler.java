package server;

/**
 * One module's part of the stand-in server (see Router): a class server.<Module>Handler with a
 * no-argument constructor, found at start. For example:
 * <pre>
 * public class ShopHandler implements Handler {
 *     public void routes(Router r) {
 *         r.get("shop/goods/{id}", q -> Store.get("goods", q.num("id", 0)));
 *     }
 * }
 * </pre>
 * An action returns the data of the ok reply (or a Reply), or throws Request.fail(code, msg);
 * q.user() is the signed-in user, Store keeps the state.
 */
public interface Handler {

    void routes(Router r);
}
