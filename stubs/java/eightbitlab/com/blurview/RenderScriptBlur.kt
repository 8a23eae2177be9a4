// Stand-in for the BlurView rendering library's RenderScript blur algorithm; it blurs nothing.
package eightbitlab.com.blurview

import android.content.Context

class RenderScriptBlur(context: Context)
