package com.cb.discover

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cb.homeui.FeedFragment

/** Discover's "popular anchors" entry: the home feed of popular anchors on a page of its own. */
class PopularAnchorActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, FeedFragment()).commit()
        }
    }
}
