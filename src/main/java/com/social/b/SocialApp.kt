package com.social.b

import android.app.Application

class SocialApp : Application()
