/*
 * Carries the list screen's listen records; Gson serializes it to and from the stored JSON and
 * skips the transient activity reference.
 */
package com.fenvonor.robot.phone.ui.startingline;

import com.fenvonor.robot.app.appbean.cartoon.ListenDataAction;

import java.util.ArrayList;
import java.util.List;

class ListenRecordHolder {
  final transient StartingLineListActivity activity;
  List<ListenDataAction.ListenDataBean> records;
  ListenRecordHolder(StartingLineListActivity activity) {
    this.activity = activity;
    records = new ArrayList<>();
  }
}
