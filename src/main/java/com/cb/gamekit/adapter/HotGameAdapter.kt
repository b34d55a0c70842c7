package com.cb.gamekit.adapter

import android.content.Context

/** The hot games: the same tiles as the user's own games. */
class HotGameAdapter(context: Context) : MyGameAdapter(context)
