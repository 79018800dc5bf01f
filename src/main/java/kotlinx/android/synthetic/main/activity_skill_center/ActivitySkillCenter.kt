// Stands in for the view properties the retired kotlin-android-extensions plugin generated for
// layout activity_skill_center: each looks its view up by id.
package kotlinx.android.synthetic.main.activity_skill_center

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.RelativeLayout
import com.minonix.rtoyapp.R

/**
 * Each access repeats the lookup, and the !! throws NullPointerException when the current layout
 * has no view with this id.
 */
val Activity.butn_left: ImageView get() = findViewById<ImageView>(R.id.butn_left)!!

/**
 * Same rule as butn_left: the view must exist in the layout that is set, or the read throws.
 */
val Activity.rl_title_bg: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_title_bg)!!

val Activity.skill_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.skill_rv)!!
