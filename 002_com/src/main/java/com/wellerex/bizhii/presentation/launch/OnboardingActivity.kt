/*
 * Shows a one-time onboarding screen where both the skip link and the start button clear the
 * first-launch flag and replace this screen with the home screen. The splash screen reads the same
 * preference file and key to decide whether to route here, so they must match.
 */
package com.wellerex.bizhii.presentation.launch

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.wellerex.bizhii.databinding.ActivityOnboardingBinding
import com.wellerex.bizhii.platform.SystemBarsHelper
import com.wellerex.bizhii.presentation.gallery.HomeActivity

class OnboardingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarsHelper.applyEdgeToEdge(this)

        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Insets keep the skip link and button clear of the system bars under edge-to-edge
        // drawing.
        SystemBarsHelper.applyWindowInsets(binding.textView, top = true)
        SystemBarsHelper.applyWindowInsets(binding.button, bottom = true)

        binding.textView.setOnClickListener {
            completeOnboarding()
        }

        binding.button.setOnClickListener {
            completeOnboarding()
        }
    }

    private fun completeOnboarding() {
        getSharedPreferences("keer_wallpaper_preferences", MODE_PRIVATE)
            .edit()
            .putBoolean("is_first_launch", false)
            .apply()

        startActivity(Intent(this, HomeActivity::class.java))
        // Finishing removes onboarding from the back stack, so Back from home cannot return here.
        finish()
    }
}
