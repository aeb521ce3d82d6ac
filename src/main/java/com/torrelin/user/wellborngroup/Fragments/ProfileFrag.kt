package com.torrelin.user.wellborngroup.Fragments

import androidx.fragment.app.Fragment

class ProfileFrag : Fragment()
