package com.torrelin.user.wellborngroup.Activities.Home.OfferPages;

import androidx.appcompat.app.AppCompatActivity;

public class RechargeViewOffers extends AppCompatActivity {
}
