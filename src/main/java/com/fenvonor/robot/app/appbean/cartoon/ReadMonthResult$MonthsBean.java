package com.fenvonor.robot.app.appbean.cartoon;
