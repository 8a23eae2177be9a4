// Stand-in for the BlurView rendering library's BlurTarget: the container whose content a BlurView
// would blur. Here it is a plain FrameLayout.
package eightbitlab.com.blurview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BlurTarget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
