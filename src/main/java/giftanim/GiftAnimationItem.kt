package giftanim

/** One gift to animate on the call screen: who sent it, the gift, its picture, how long it shows and its count (position). */
class GiftAnimationItem(val uid: Int, val id: Int, val pic: String?, val durationMs: Long) {
    var position: Int = 0
}
