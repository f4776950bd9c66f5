package com.ellaza.map;
