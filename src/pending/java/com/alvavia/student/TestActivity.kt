package com.alvavia.student

import S0.b_2
import android.os.Bundle
import f.l_2
import g.f_2

class TestActivity: l_2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        f_2.a(this, b_2(
            873744284, {
            }, true)
        )

    }
}
