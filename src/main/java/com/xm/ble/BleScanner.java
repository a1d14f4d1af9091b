/*
 * Runs one Android BLE scan at a time through the platform BluetoothLeScanner and routes what it
 * finds to the caller through a ScanObserver. startScan2 hands the names, MAC, fuzzy flag, timeout
 * and callback to the observer, builds service UUID filters and report-delay settings, starts the
 * scan and marks the state as scanning. stopScan2 stops the scan and returns the state to idle.
 * The platform ScanCallback drops unusable results, accepts each MAC once per scan through
 * scanResults, and passes devices to the observer and the caller. In connect mode, onScanFinished
 * instead connects to the first device in the final list.
 */
package com.xm.ble;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;

import com.xm.ble.callback.BleScanCallback;
import com.xm.ble.data.BleDevice;
import com.xm.ble.utils.BleLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class BleScanner
{

	/**
	 * Guards startScanInternal: a scan can start only from STATE_IDLE, and stopScan2 resets the
	 * state to idle.
	 */
	private ScanState state = ScanState.STATE_IDLE;
	/**
	 * Holds the MAC addresses already accepted in the current scan. It is cleared on each start,
	 * so a device seen in an earlier scan is reported again.
	 */
	private List<String> scanResults = new ArrayList<String>();
	
	private ScanCallback scanCallback = new ScanCallback()
	{
		
		// With a positive report delay, the platform can deliver results here in batches. Each
		// batch becomes its own onScanFinished call with a fresh list, and it skips the MAC dedupe
		// and observer.addFound.
		public void onBatchScanResults(List<ScanResult> results) {
			super.onBatchScanResults(results);
			BleLog.i("onBatchScanResults");
			
			BleScanCallback extra = (BleScanCallback) observer.getCallback();
			if (extra != null && results != null) {
				List<BleDevice> rel = new ArrayList<BleDevice>();
				for (ScanResult sr : results) {
					BleDevice bleDevice = new BleDevice(sr.getDevice(), sr.getRssi(),
							sr.getScanRecord().getBytes(), sr.getTimestampNanos());
					
					rel.add(bleDevice);
				}
				extra.onScanFinished(rel);
			}
		}

		// A null list passed to onScanFinished is how a platform scan failure reaches the caller.
		public void onScanFailed(int errorCode) {
			super.onScanFailed(errorCode);
			BleLog.e("onScanFailed errorCode=" + errorCode);
			
			BleScanCallback extra = (BleScanCallback) observer.getCallback();
			if (extra != null) {
				extra.onScanFinished(null);
			}
		}

		public void onScanResult(int i, ScanResult sr) {
			super.onScanResult(i, sr);
			if(sr==null||sr.getDevice()==null||sr.getDevice().getAddress()==null){
				return ;
			}
			BleLog.i("mac="+sr.getDevice().getAddress()+" name="+sr.getDevice().getName());

			// An address is accepted at most once per scan, so repeated advertisements from the
			// same device are dropped here.
			if(scanResults.contains(sr.getDevice().getAddress())){
				return ;
			}
			// Unnamed devices are rejected before their address is recorded, so a device that
			// later advertises a name can still be accepted.
			if(TextUtils.isEmpty(sr.getDevice().getName())){
				return;
			}

			SparseArray<byte[]> manufacturerData=sr.getScanRecord().getManufacturerSpecificData();
			BleDevice bleDevice = new BleDevice(sr.getDevice(), sr.getRssi(),
					sr.getScanRecord().getBytes(), sr.getTimestampNanos());
			bleDevice.setSparseArray(manufacturerData);
			scanResults.add(sr.getDevice().getAddress());
			observer.addFound(bleDevice);
			BleLog.e("uuid start:"+bleDevice.getName());
			// Service UUIDs are only logged; they play no part in whether a device is accepted.
			List<ParcelUuid> uuids= sr.getScanRecord().getServiceUuids();
			if(uuids!=null){
				Iterator<ParcelUuid> iterator=uuids.iterator();
				while(iterator.hasNext()){
					ParcelUuid uuid= iterator.next();
					try{
						BleLog.e("uuid:"+uuid.getUuid().toString());
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
			BleLog.e("uuid end:"+bleDevice.getName()+"\n------");

			// In connect mode no caller callback may be set: a non-null one makes NullCheck throw
			// ClassCastException. Otherwise each accepted device is passed to onScanning.
			if (observer.isConnectMode())
			{
				NullCheck.requireNull(observer.getCallback());
			}
			else
			{
				BleScanCallback extra = (BleScanCallback) observer.getCallback();
				if (extra != null)
				{
					extra.onScanning(bleDevice);
				}
			}


		}

	};
	

	/**
	 * Observer methods follow the same routing rule: connect mode requires a null callback, and
	 * otherwise the callback is cast to BleScanCallback. startScan2 guarantees that type through
	 * its parameter.
	 */
	private final ScanObserver observer = new ScanObserver()
	{

		@Override
		public void onScanFinished(final List<BleDevice> scanResultList)
		{  
			if (observer.isConnectMode())
			{
				NullCheck.requireNull(observer.getCallback());
				if (scanResultList != null && scanResultList.size() >= 1)
				{
					// The connect is posted to the main looper 100 ms later instead of running
					// inline. Only index 0 is used: a list of three devices connects the first,
					// and an empty or null list connects nothing.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
					{

						@Override
						public void run()
						{
							BluetoothCore.getInstance().connect(scanResultList.get(0), null);
						}

					}, 100);
				}
			}
			else
			{
				BleScanCallback extra = (BleScanCallback) observer.getCallback();
				if (extra != null)
				{
					extra.onScanFinished(scanResultList);
				}
			}
		}

		@Override
		public void onScanStarted(boolean success)
		{
			ScanListener extra = observer.getCallback();
			if (extra != null)
			{
				extra.onScanStarted(success);
			}
		}

		@Override
		public void onLeScan(BleDevice bleDevice)
		{
			if (observer.isConnectMode())
			{
				NullCheck.requireNull(observer.getCallback());
			}
			else
			{
				BleScanCallback extra = (BleScanCallback) observer.getCallback();
				if (extra != null)
				{
					extra.onLeScan(bleDevice);
				}
			}
		}

		@Override
		public void onScanning(BleDevice bleDevice)
		{
			ScanListener extra = observer.getCallback();
			if (extra != null)
			{
				extra.onScanning(bleDevice);
			}
		}

	};

	public static BleScanner getInstance()
	{
		return InstanceHolder.getInstance();
	}

	/**
	 * The JVM initializes InstanceHolder once and thread-safely on first use, so every getInstance
	 * call returns the same scanner.
	 */
	public abstract static class InstanceHolder
	{

		private static final BleScanner INSTANCE = new BleScanner();

		public static BleScanner getInstance()
		{
			return INSTANCE;
		}

	}

	/**
	 * Always passes autoConnect as false to the observer.
	 */
	public void startScan2(UUID[] serviceUuids, String[] names, String mac, boolean fuzzy, long timeOut,
			long reportDelay, BleScanCallback callback){
		startScanInternal(serviceUuids, names, mac, fuzzy, false, timeOut, reportDelay, callback);
		
	}
	
	private synchronized void startScanInternal(UUID[] serviceUuids, String[] names, String mac, boolean fuzzy,
														boolean autoConnect, long timeOut, long reportDelay, ScanListener callback)
	{
		// A start while a scan is running is rejected. It is reported as onScanStarted(false) and
		// leaves the running scan untouched.
		if (state != ScanState.STATE_IDLE)
		{
			BleLog.w("scan action already exists, complete the previous scan action first");
			if (callback != null)
			{
				callback.onScanStarted(false);
			}
			return;
		} 
		// The observer is prepared before startScan because the platform callbacks read its
		// callback and mode as soon as results arrive.
		observer.prepare(names, mac, fuzzy, autoConnect, timeOut, callback);
		ScanSettings settings=null;

		// Each non-null UUID becomes one platform filter. A null array, or one with only null
		// entries, leaves the list empty, and an empty list does no filtering. Names and MAC are
		// never platform filters here.
		List<ScanFilter> scanFilters=new ArrayList<>();
		if (serviceUuids != null) {
			int len = serviceUuids.length;
			for (int i = 0; i < len; i++) {
				UUID serviceUuid = serviceUuids[i];
				if (serviceUuid == null)
					continue;
				scanFilters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(serviceUuid)).build());
			}
		}
		// A report delay of 0 gives one onScanResult per advertisement. A positive value lets the
		// platform batch results into onBatchScanResults where the hardware supports it.
		settings=new ScanSettings.Builder().setReportDelay(reportDelay).build();


		BluetoothCore.getInstance().getBluetoothAdapter().getBluetoothLeScanner().startScan(scanFilters,settings,scanCallback);
		state = ScanState.STATE_SCANNING;

		observer.setScanning(true);

		scanResults.clear();
		
	}
	
	/**
	 * Exceptions are printed and swallowed. If stopScan throws, state is still reset to idle.
	 */
	public synchronized void stopScan2() {
		try{
			// stopScan must receive the same scanCallback instance that started the scan.
			// onScanStopped runs only when stopScan returns normally.
			BluetoothCore.getInstance().getBluetoothAdapter().getBluetoothLeScanner().stopScan(scanCallback);
			state = ScanState.STATE_IDLE;
			if (observer != null) {
				observer.onScanStopped();
			}
		}catch (Exception e){
			e.printStackTrace();
			state = ScanState.STATE_IDLE;
		}
	}
	
	
	
}
