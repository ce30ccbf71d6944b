/*
 * Worker record with id, MAC address, IP and machine id; Lombok generates the accessors.
 */
package com.calnelor.distribute.id.dto;

import lombok.Data;

@Data
public class DWorker {


  private long work_id;

  private String mac_address;

  private String ip;

  private String macheineId;
}
