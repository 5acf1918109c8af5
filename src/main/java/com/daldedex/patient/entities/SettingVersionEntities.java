/*
 * Declares no members of its own, so it carries only what Result defines.
 */
package com.daldedex.patient.entities;

public class SettingVersionEntities extends Result {
}
