package fr.zenbefen.mymoveo.tutorial

import androidx.appcompat.app.AppCompatActivity
import fr.zenbefen.mymoveo.R

/**
 * The tutorial shown on first start: the help screen (its text and the audio tutorial).
 */
class TutorialActivity : AppCompatActivity(R.layout.activity_tutorial)
