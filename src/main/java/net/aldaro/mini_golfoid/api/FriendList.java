/*
 * Wraps a raw list of friends in a public field, and only this package can build it.
 */
package net.aldaro.mini_golfoid.api;

import java.util.List;

public final class FriendList {
    public List friends;
    FriendList(List l)
    {
        friends = l;
    }
}
