package com.ellaza.mapdal;
