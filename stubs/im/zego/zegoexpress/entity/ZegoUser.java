// Stand-in for a ZEGO Express SDK entity.
package im.zego.zegoexpress.entity;

public class ZegoUser {
    public ZegoUser(String userID) {}
}
