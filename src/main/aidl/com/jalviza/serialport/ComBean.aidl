package com.jalviza.serialport;

parcelable ComBean;
