// Stand-in for the driver app's backend (REST + socket.io), state in memory; not the real server. Start: node stubs/backend/server.js (port: env STUB_PORT, default 8765).
'use strict';
const http = require('http'), crypto = require('crypto'), { Server } = require('socket.io');
const env = (k, d) => process.env[k] || d;
const PORT = +env('STUB_PORT', 8765), CASH_LIMIT = +env('STUB_CASH_LIMIT', 5000), OFFER_MS = +env('STUB_OFFER_MS', 30000);
const RATE = +env('STUB_COMMISSION', 0.15), CHAT_LIMIT = +env('STUB_CHAT_LIMIT', 50), OTP_TTL = 300000, QUIET = !!process.env.STUB_QUIET;
const TYPES = ['Taxi', 'Bike', 'Rickshaw'], ACTIVE = ['ACCEPTED', 'ARRIVING', 'ARRIVED', 'STARTED'], ORDER = ['REQUESTED', ...ACTIVE, 'COMPLETED'];
// Document type -> [multipart field, label]; per vehicle type the documents asked for (1 required, 0 optional).
const DOCS = { profile: ['profilePhoto', 'Profile photo'], license: ['licensePhoto', "Driver's licence"], nationalId: ['nationalIdPhoto', 'National ID / passport'],
  vehicle: ['vehiclePhoto', 'Vehicle photo'], logbook: ['logbookPhoto', 'Vehicle logbook'], plate: ['platePhoto', 'Number plate photo'],
  insurance: ['insurancePhoto', 'Insurance certificate'], roadworthiness: ['roadworthinessPhoto', 'Roadworthiness certificate'], policeClearance: ['policeClearancePhoto', 'Police clearance'] };
const FIELD2DOC = Object.fromEntries(Object.entries(DOCS).map(([t, [f]]) => [f, t]));
const REQ = { Taxi: { profile: 1, license: 1, nationalId: 1, vehicle: 1, insurance: 1, roadworthiness: 1, policeClearance: 1 },
  Bike: { profile: 1, license: 0, nationalId: 1, vehicle: 1, logbook: 1, plate: 1, insurance: 0, policeClearance: 1 },
  Rickshaw: { profile: 1, license: 1, nationalId: 1, vehicle: 1, insurance: 1, roadworthiness: 0, policeClearance: 1 } };
// GET /api/config: `phone` for PhoneInput, the rest for the app's tunables; POST /stub/config merges into it.
const config = { phone: { allowedPrefixes: ['91', '92', '98'], carriers: { 91: 'Zain', 92: 'MTN', 95: 'Zain', 97: 'Gemtel', 98: 'Digitel' } },
  currency: env('STUB_CURRENCY', 'SSP'), offerCountdownMs: OFFER_MS, offerRetryMs: +env('STUB_OFFER_RETRY_MS', 10000),
  momoManualEnabled: env('STUB_MOMO_MANUAL', '1') !== '0', momoPayee: env('STUB_MOMO_PAYEE', '+211920000000'), momoPayeeName: env('STUB_MOMO_PAYEE_NAME', 'Driver Payments') };
const S = { otps: new Map(), lastOtp: new Map(), tokens: new Map(), drivers: new Map(), rides: new Map(), registrations: [], claims: [], tickets: [],
  ads: [], changes: [], deletions: [], i18n: { en: {}, ar: {} }, uploads: 0 };
const SECRET = crypto.randomBytes(16);

const now = Date.now, iso = t => (t ? new Date(t).toISOString() : null), hex = n => crypto.randomBytes(n).toString('hex');
const fail = (s, error, extra) => { throw { s, o: { error, ...extra } }; };
const str = v => (v == null ? '' : String(v).trim());
const num = (v, what) => { const n = Number(v); if (v === '' || v == null || !isFinite(n)) fail(400, `${what} must be a number`); return n; };
const normPhone = p => str(p).replace(/[\s()-]/g, '').replace(/^(00)?211/, '+211');
const badType = () => fail(400, `Vehicle type must be one of ${TYPES.join(', ')}`);
const log = (...a) => console.log(new Date().toISOString().slice(11, 19), ...a);
function validPhone(p) {
  const phone = normPhone(p), m = /^\+211(\d{9})$/.exec(phone) || fail(400, 'Enter a South Sudan number: +211 and 9 digits');
  if (!config.phone.allowedPrefixes.includes(m[1].slice(0, 2))) fail(400, 'This mobile network is not supported');
  return phone;
}
const driverByPhone = phone => phone && [...S.drivers.values()].find(d => d.phone === phone);
const issue = phone => { const t = hex(24); S.tokens.set(t, phone); return t; };
const rides = () => [...S.rides.values()];
const activeRideOf = d => rides().find(r => r.driverId === d.driverId && ACTIVE.includes(r.status));
const pendingOffer = d => rides().find(r => r.status === 'REQUESTED' && r.offered.has(d.driverId) && !r.declined.has(d.driverId));
const connected = d => (io.sockets.adapter.rooms.get('d:' + d.driverId) || new Set()).size > 0;
const done = d => rides().filter(r => r.driverId === d.driverId && r.status === 'COMPLETED');
const add = (l, f) => l.reduce((a, x) => a + f(x), 0);
function money(d) { // commission of completed trips, less approved MoMo claims, is owed
  const l = done(d), mine = S.claims.filter(c => c.driverId === d.driverId), paid = add(mine.filter(c => c.status === 'APPROVED'), c => c.amount);
  return { owed: Math.max(0, add(l, r => r.commission) - paid), total: add(l, r => r.commission), paid, pending: add(mine.filter(c => c.status === 'PENDING'), c => c.amount), claims: mine.map(claimJson) };
}
function earnings(d, since) {
  const l = done(d).filter(r => r.t.completed >= since), total = add(l, r => r.fare), commission = add(l, r => r.commission);
  return { total, trips: l.length, commission, net: total - commission, currency: config.currency, since: iso(since) };
}
const dayStart = () => new Date().setHours(0, 0, 0, 0);
const weekStart = () => { const x = new Date(dayStart()); return x.setDate(x.getDate() - ((x.getDay() + 6) % 7)); };
function docList(d) {
  const req = REQ[d.vehicleType], types = [...Object.keys(req), ...Object.keys(d.docs).filter(t => !(t in req))];
  return types.map(t => { const f = d.docs[t]; return { type: t, label: DOCS[t][1], required: req[t] === 1,
    status: f ? f.status : req[t] === 1 ? 'MISSING' : '', note: (f && f.note) || '', uploadedAt: f ? iso(f.at) : null, size: f ? f.data.length : 0 }; });
}
const claimJson = c => ({ claimId: c.claimId, driverId: c.driverId, amount: c.amount, reference: c.reference, status: c.status, submittedAt: iso(c.at), reviewedAt: iso(c.reviewedAt) });
function profile(d) {
  const n = done(d).length, pick = k => Object.fromEntries(k.split(' ').map(x => [x, d[x]]));
  return { ...pick('driverId fullName phone email vehicleType vehiclePlate vehicleColor vehicleMake licenseNumber nationalIdNumber suspended verificationStatus rejectionReason'),
    passportNumber: '', rating: 0, ratingCount: 0, totalRides: n, totalTrips: n, createdAt: iso(d.createdAt), photoUrl: '' };
}
const place = p => ({ name: str(p.name), address: str(p.address || p.name), lat: num(p.lat, 'lat'), lng: num(p.lng, 'lng') });
function km(a, b) {
  const R = Math.PI / 180, x = Math.sin((b.lat - a.lat) * R / 2) ** 2 + Math.cos(a.lat * R) * Math.cos(b.lat * R) * Math.sin((b.lng - a.lng) * R / 2) ** 2;
  return Math.round(127420 * Math.asin(Math.sqrt(x))) / 10;
}
const offerJson = r => ({ rideId: r.rideId, type: r.type, packageType: r.packageType, rideType: r.rideType, fare: r.fare, distKm: r.distKm,
  riderName: r.riderName, paymentMethod: r.paymentMethod, pickup: r.pickup, destination: r.destination, expiresAt: iso(r.t.requested + OFFER_MS) });
const rideJson = (r, otp = true) => ({ ...offerJson(r), status: r.status, vehicleType: r.rideType, fareEstimate: { fare: r.fare }, userPhone: r.userPhone,
  ...(otp && { otp: r.otp }), driverId: r.driverId, commission: r.commission, cancelledBy: r.cancelledBy, cancelReason: r.cancelReason,
  timestamps: Object.fromEntries(Object.entries(r.t).map(([k, v]) => [k, iso(v)])) });
const driverCard = d => ({ driverId: d.driverId, fullName: d.fullName, phone: d.phone, vehicleType: d.vehicleType, vehiclePlate: d.vehiclePlate,
  vehicleColor: d.vehicleColor, vehicleMake: d.vehicleMake, lat: d.loc && d.loc.lat, lng: d.loc && d.loc.lng });
const toDriver = (id, ev, data) => id && io.to('d:' + id).emit(ev, data);
const toRider = (r, ev, data) => io.to('r:' + r.rideId).emit(ev, data);
function emitRide(r, ev, extra) { const m = { rideId: r.rideId, status: r.status, ...extra }; toDriver(r.driverId, ev, m); toRider(r, ev, m); }

// ── dispatch: open rides go to approved drivers who are online, available, connected, of the ride's vehicle type, one offer at a time ──
const offerable = (d, r) => d.online && d.available && !d.suspended && d.verificationStatus === 'APPROVED' && connected(d) && !r.offered.has(d.driverId)
  && d.vehicleType === r.rideType && !activeRideOf(d) && !pendingOffer(d) && money(d).owed <= CASH_LIMIT;
function dispatch() {
  for (const r of rides()) if (r.status === 'REQUESTED') for (const d of S.drivers.values()) if (offerable(d, r)) {
    r.offered.add(d.driverId); toDriver(d.driverId, 'ride:request', offerJson(r)); log('OFFER', r.rideId, '->', d.driverId);
  }
}
function expire(r) {
  if (r.status !== 'REQUESTED') return;
  r.status = 'EXPIRED'; r.t.expired = now();
  for (const id of r.offered) if (!r.declined.has(id)) toDriver(id, 'ride:expired', { rideId: r.rideId });
  toRider(r, r.offered.size ? 'ride:expired' : 'ride:no_drivers', { rideId: r.rideId, status: r.status });
  log('EXPIRED', r.rideId); dispatch();
}
function withdraw(r, except) { for (const id of r.offered) if (id !== except && !r.declined.has(id)) toDriver(id, 'ride:withdrawn', { rideId: r.rideId }); }
// A driver's cancel can be taken back for 30 s (the app's Trips screen offers to resume it): see GET /api/ride/:id.
function cancelRide(r, by, reason) {
  if (r.status === 'REQUESTED') withdraw(r);
  if (by === 'driver') r.undo = { status: r.status, until: now() + 30000 };
  clearTimeout(r.timer); Object.assign(r, { status: 'CANCELLED', cancelledBy: by, cancelReason: reason || '' }); r.t.cancelled = now();
  const m = { rideId: r.rideId, status: r.status, cancelledBy: by, reason: r.cancelReason };
  if (by !== 'driver') toDriver(r.driverId, 'ride:cancelled', m);
  toRider(r, 'ride:cancelled', m); log('CANCELLED', r.rideId, 'by', by); dispatch();
}
function chat(r, from, text) { // chat:message to the other side; at the per-ride limit both get chat:limit
  if (!(text = str(text))) return 'empty';
  if (r.chat.length >= CHAT_LIMIT) return 'limit';
  r.chat.push({ from, text, at: now() });
  const m = { rideId: r.rideId, text, from, at: iso(now()) }, lim = { rideId: r.rideId, limit: CHAT_LIMIT };
  if (from === 'driver') toRider(r, 'chat:message', m); else toDriver(r.driverId, 'chat:message', m);
  if (r.chat.length >= CHAT_LIMIT) { toDriver(r.driverId, 'chat:limit', lim); toRider(r, 'chat:limit', lim); }
  return 'ok';
}
const signal = (r, from, b) => ({ rideId: r.rideId, type: str(b.type), name: str(b.name), channel: str(b.channel) || 'ride_' + r.rideId, from });

// ── REST ──
const routes = [];
const on = (m, p, auth, h) => routes.push({ m, re: new RegExp('^' + p.replace(/:(\w+)/g, '(?<$1>[^/]+)') + '$'), auth, h });
function own(c) { // the driver named in the path, who must be the caller
  const d = S.drivers.get(c.p.id) || fail(404, 'Driver not found');
  return c.me === d ? d : fail(403, 'Forbidden');
}
function caller(c) { // the caller's driver; a driverId in the body must be theirs
  if (!c.me) fail(403, 'No driver is registered for this phone');
  return c.b.driverId && c.b.driverId !== c.me.driverId ? fail(403, 'Forbidden') : c.me;
}
function step(c, from, to, ev, before) { // move the caller's ride; repeating a step already taken (a retried POST) answers 200
  const d = caller(c), r = S.rides.get(c.p.id) || fail(404, 'Ride not found');
  if (r.driverId !== d.driverId) fail(403, 'This ride is not assigned to you');
  if (r.status === to || (to !== 'CANCELLED' && ORDER.indexOf(r.status) >= ORDER.indexOf(to))) return { rideId: r.rideId, status: r.status };
  if (!from.includes(r.status)) fail(409, `Ride is ${r.status.toLowerCase()}`);
  if (before) before(r);
  const x = to === 'COMPLETED' ? { fare: r.fare, commission: r.commission } : to === 'CANCELLED' ? { cancelledBy: 'driver' } : {};
  if (to === 'CANCELLED') cancelRide(r, 'driver', str(c.b.reason));
  else { r.status = to; r.t[to.toLowerCase()] = now(); log(to, r.rideId); emitRide(r, ev, x); }
  return { rideId: r.rideId, status: r.status, ...x };
}

on('POST', '/api/auth/otp/send', 0, c => {
  const phone = validPhone(c.b.phone), code = String(crypto.randomInt(1e6)).padStart(6, '0'), request_id = hex(12);
  const prev = S.otps.get(S.lastOtp.get(phone)); if (prev) prev.stale = true;
  S.otps.set(request_id, { phone, code, request_id, exp: now() + OTP_TTL, used: false, tries: 0 }); S.lastOtp.set(phone, request_id);
  console.log(`OTP ${phone} ${code}`);
  return { request_id, expiresIn: OTP_TTL / 1000 };
});
on('POST', '/api/auth/driver/otp/verify', 0, c => {
  const o = S.otps.get(str(c.b.request_id)) || fail(400, 'Unknown sign-in request. Send a new code.');
  if (o.used) fail(400, 'This code was already used. Send a new code.');
  if (o.stale) fail(400, 'A newer code was sent. Use the latest code.');
  if (now() > o.exp) fail(400, 'This code has expired. Send a new code.');
  if (o.tries >= 5) fail(429, 'Too many wrong codes. Send a new code.');
  if (str(c.b.code) !== o.code) { o.tries++; fail(400, 'Invalid code'); }
  o.used = true;
  const d = driverByPhone(o.phone);
  return { token: issue(o.phone), phone: o.phone, ...(d && { driverId: d.driverId, fullName: d.fullName, vehicleType: d.vehicleType, verificationStatus: d.verificationStatus }) };
});
on('POST', '/api/driver/register', 0, c => {
  const phone = validPhone(c.b.phone), s = k => str(c.b[k]), type = s('vehicleType');
  if (c.phone && c.phone !== phone) fail(403, 'Signed in with another phone');
  if (!TYPES.includes(type)) badType();
  for (const [k, what] of [['fullName', 'Full name'], ['vehiclePlate', 'Vehicle plate'], ['licenseNumber', 'Licence number'], ['nationalIdNumber', 'ID number']])
    if (!s(k) && !(k === 'licenseNumber' && type === 'Bike')) fail(400, what + ' is required');
  if (driverByPhone(phone)) fail(409, 'This phone is already registered');
  const d = { driverId: 'drv' + hex(5), phone, vehicleType: type, vehiclePlate: s('vehiclePlate').toUpperCase(), verificationStatus: 'PENDING', rejectionReason: '',
    suspended: false, createdAt: now(), docs: {}, uploads: 0, online: false, available: false, loc: null, alerts: [], emailNotifications: false, fcmToken: '' };
  for (const k of ['fullName', 'email', 'licenseNumber', 'nationalIdNumber', 'vehicleColor', 'vehicleMake']) d[k] = s(k);
  S.drivers.set(d.driverId, d);
  S.registrations.push({ phone, fullName: d.fullName, email: d.email, vehiclePlate: d.vehiclePlate, vehicleType: type, driverId: d.driverId, submittedAt: iso(d.createdAt) });
  log('REGISTERED', d.driverId, phone, type);
  return [201, { driverId: d.driverId, token: issue(phone), verificationStatus: d.verificationStatus }];
});
on('GET', '/api/driver/by-phone', 0, c => {
  const d = driverByPhone(normPhone(c.q.get('phone'))) || fail(404, 'No driver with this phone');
  return { driverId: d.driverId, fullName: d.fullName, vehicleType: d.vehicleType, verificationStatus: d.verificationStatus, rejectionReason: d.rejectionReason, suspended: d.suspended };
});
on('GET', '/api/driver/my-application', 1, c => { // the latest registration for the caller's phone
  const phone = c.q.get('phone') ? normPhone(c.q.get('phone')) : c.phone;
  if (phone !== c.phone) fail(403, 'Forbidden');
  const a = [...S.registrations].reverse().find(x => x.phone === phone) || fail(404, 'No application for this phone');
  return { fullName: a.fullName, email: a.email, vehiclePlate: a.vehiclePlate, vehicleType: a.vehicleType, submittedAt: a.submittedAt };
});
on('GET', '/api/driver/verification-requirements', 0, c => {
  const t = str(c.q.get('vehicleType')), req = REQ[t] || badType();
  return { vehicleType: t, documents: Object.entries(req).map(([type, r]) => ({ type, label: DOCS[type][1], required: r === 1 })) };
});
on('POST', '/api/driver/online', 1, c => {
  const d = caller(c), cur = config.currency, v = { reason: 'not_verified', verificationStatus: d.verificationStatus };
  if (d.suspended) fail(403, 'Your account is suspended. Contact support.', { reason: 'suspended' });
  if (d.verificationStatus === 'REJECTED') fail(403, 'Your verification was rejected' + (d.rejectionReason && ': ' + d.rejectionReason), v);
  if (d.verificationStatus !== 'APPROVED') fail(403, 'Your documents are still under review', v);
  const { owed } = money(d);
  if (owed > CASH_LIMIT) fail(403, `You owe ${owed} ${cur} in commission, over the ${CASH_LIMIT} ${cur} cash limit. Pay it to go online.`, { reason: 'over_cash_limit', owed, limit: CASH_LIMIT });
  Object.assign(d, { online: true, appVersion: str(c.b.appVersion), appBuild: str(c.b.appBuild) });
  log('ONLINE', d.driverId); dispatch();
  return { online: true, driverId: d.driverId };
});
on('POST', '/api/driver/offline', 1, c => { const d = caller(c); d.online = d.available = false; log('OFFLINE', d.driverId); return { online: false, driverId: d.driverId }; });
on('PUT', '/api/driver/location', 1, c => { caller(c).loc = { lat: num(c.b.lat, 'lat'), lng: num(c.b.lng, 'lng'), at: iso(now()) }; return { ok: true }; });
on('POST', '/api/driver/fcm-token', 1, c => { caller(c).fcmToken = str(c.b.fcmToken) || fail(400, 'fcmToken is required'); return { ok: true }; });
on('POST', '/api/driver/accept-ride', 1, c => {
  const d = caller(c), r = S.rides.get(str(c.b.rideId)) || fail(404, 'Ride not found'), body = () => ({ ...rideJson(r), driver: driverCard(d) });
  if (r.status !== 'REQUESTED') {
    if (r.driverId === d.driverId && ACTIVE.includes(r.status)) return body(); // a retried accept
    fail(409, r.driverId ? 'Another driver already accepted this ride' : `Ride is ${r.status.toLowerCase()}`);
  }
  if (!r.offered.has(d.driverId) || r.declined.has(d.driverId)) fail(409, 'This ride was not offered to you');
  if (activeRideOf(d)) fail(409, 'Finish your current ride first');
  clearTimeout(r.timer); Object.assign(r, { status: 'ACCEPTED', driverId: d.driverId }); r.t.accepted = now(); d.available = false;
  withdraw(r, d.driverId); emitRide(r, 'ride:accepted', { driver: driverCard(d) }); log('ACCEPTED', r.rideId, 'by', d.driverId); dispatch();
  return body();
});
on('POST', '/api/driver/decline-ride', 1, c => {
  const d = caller(c), r = S.rides.get(str(c.b.rideId)) || fail(404, 'Ride not found');
  if (r.status !== 'REQUESTED' || !r.offered.has(d.driverId)) fail(409, 'No open offer of this ride to you');
  r.declined.add(d.driverId); log('DECLINED', r.rideId, 'by', d.driverId); dispatch();
  return { declined: true, rideId: r.rideId };
});
on('GET', '/api/driver/:id/earnings/today', 1, c => earnings(own(c), dayStart()));
on('GET', '/api/driver/:id/earnings/week', 1, c => earnings(own(c), weekStart()));
on('GET', '/api/driver/:id/trips', 1, c => { const d = own(c); return { trips: rides().filter(r => r.driverId === d.driverId).sort((a, b) => b.t.requested - a.t.requested).map(r => rideJson(r, false)) }; });
on('GET', '/api/driver/:id/notifications', 1, c => { const d = own(c); return { email: d.email, emailNotifications: d.emailNotifications }; });
on('PUT', '/api/driver/:id/notifications', 1, c => {
  const d = own(c), e = str(c.b.email);
  if (c.b.emailNotifications && !e && !d.email) fail(400, 'An email is needed for email notifications');
  if (e) d.email = e;
  d.emailNotifications = !!c.b.emailNotifications;
  return { email: d.email, emailNotifications: d.emailNotifications };
});
on('GET', '/api/driver/:id/profile', 1, c => profile(own(c)));
on('PUT', '/api/driver/:id/profile', 1, c => {
  const d = own(c), n = str(c.b.fullName), p = str(c.b.vehiclePlate);
  if (!n || !p) fail(400, 'Name and plate are required');
  Object.assign(d, { fullName: n, vehiclePlate: p.toUpperCase() });
  return profile(d);
});
on('POST', '/api/driver/:id/change-request', 1, c => { // a name change applies at once; other fields wait for review
  const d = own(c), field = str(c.b.field), v = str(c.b.newValue);
  if (!['fullName', 'vehiclePlate', 'vehicleType', 'licenseNumber'].includes(field)) fail(400, 'This field cannot be changed');
  if (!v) fail(400, 'Enter the new value');
  if (field === 'vehicleType' && !TYPES.includes(v)) badType();
  const applied = field === 'fullName', cr = { requestId: 'cr' + hex(4), driverId: d.driverId, field, oldValue: d[field], newValue: v, reason: str(c.b.reason),
    photoBytes: Buffer.from(str(c.b.photoBase64), 'base64').length, status: applied ? 'APPLIED' : 'PENDING', at: iso(now()) };
  if (applied) d.fullName = v;
  S.changes.push(cr);
  return { applied, requestId: cr.requestId, message: applied ? 'Your name was updated' : 'Your request was sent for review' };
});
on('GET', '/api/ride/:id', 1, c => {
  const r = S.rides.get(c.p.id) || fail(404, 'Ride not found'), me = c.me && c.me.driverId;
  if (!me || (r.driverId !== me && !(r.status === 'REQUESTED' && r.offered.has(me)))) fail(403, 'Forbidden');
  if (r.status === 'CANCELLED' && r.driverId === me && r.undo && now() < r.undo.until && !activeRideOf(c.me)) { // the driver resumed it
    Object.assign(r, { status: r.undo.status, cancelledBy: null, cancelReason: '', undo: null }); delete r.t.cancelled;
    toRider(r, 'ride:resumed', { rideId: r.rideId, status: r.status }); log('RESUMED', r.rideId);
  }
  return rideJson(r, r.driverId === me);
});
on('POST', '/api/driver/:id/arrive', 1, c => step(c, ['ACCEPTED'], 'ARRIVING', 'ride:arriving'));
on('POST', '/api/driver/:id/reached', 1, c => step(c, ['ACCEPTED', 'ARRIVING'], 'ARRIVED', 'ride:arrived'));
on('POST', '/api/driver/:id/start', 1, c => step(c, ['ACCEPTED', 'ARRIVING', 'ARRIVED'], 'STARTED', 'ride:started',
  r => str(c.b.otp) !== r.otp && fail(400, 'Invalid code. Ask the rider for their 4-digit code.')));
on('POST', '/api/driver/:id/complete', 1, c => step(c, ['STARTED'], 'COMPLETED', 'ride:completed', r => { r.commission = Math.round(r.fare * RATE); }));
on('POST', '/api/driver/:id/cancel', 1, c => step(c, ACTIVE, 'CANCELLED', 'ride:cancelled', r => { r.complaint = !!c.b.isComplaint; }));
on('GET', '/api/driver/:id/active-ride', 1, c => { const r = activeRideOf(own(c)); return { ride: r ? rideJson(r) : null }; });
on('GET', '/api/driver/:id/wallet', 1, c => {
  const d = own(c), { claims, ...m } = money(d);
  return { driverId: d.driverId, currency: config.currency, commission: { ...m, limit: CASH_LIMIT, rate: RATE }, claims };
});
on('POST', '/api/momo/manual/claim', 1, c => {
  const d = caller(c), amount = num(c.b.amount, 'amount'), reference = str(c.b.reference);
  if (!config.momoManualEnabled) fail(403, 'Manual MoMo payments are turned off');
  if (!(amount > 0) || amount % 1) fail(400, 'Enter a whole amount above 0');
  if (reference.length < 4) fail(400, 'Enter the MoMo transaction reference');
  if (S.claims.some(x => x.reference.toUpperCase() === reference.toUpperCase())) fail(409, 'This reference was already submitted');
  const cl = { claimId: 'mc' + hex(4), driverId: d.driverId, amount, reference, status: 'PENDING', at: now() };
  S.claims.push(cl); log('MOMO CLAIM', cl.claimId, d.driverId, amount, reference);
  return [201, claimJson(cl)];
});
on('GET', '/api/driver/:id/verification-status', 1, c => {
  const d = own(c);
  return { driverId: d.driverId, verificationStatus: d.verificationStatus, rejectionReason: d.rejectionReason, suspended: d.suspended, documents: docList(d) };
});
on('POST', '/api/driver/:id/documents', 1, c => { // multipart/form-data; files kept in memory
  const d = own(c), m = /boundary=(?:"([^"]+)"|([^;\s]+))/i.exec(c.req.headers['content-type'] || '') || fail(400, 'Expected multipart/form-data');
  let n = 0;
  for (const p of multipart(c.raw, m[1] || m[2])) {
    const t = FIELD2DOC[p.name];
    if (t && p.filename != null && p.data.length) { d.docs[t] = { filename: p.filename, contentType: p.type || 'application/octet-stream', data: p.data, status: 'PENDING', note: '', at: now() }; n++; }
  }
  if (!n) fail(400, 'No document files in the upload');
  d.uploads += n; S.uploads += n;
  if (d.verificationStatus !== 'APPROVED') d.verificationStatus = 'PENDING_REVIEW';
  log('UPLOAD', d.driverId, n, 'file(s)');
  return { uploaded: n, verificationStatus: d.verificationStatus, documents: docList(d) };
});
on('POST', '/api/driver/:id/documents/clear', 1, c => {
  const d = own(c);
  if (d.verificationStatus === 'APPROVED') fail(409, 'Approved documents cannot be cleared');
  Object.assign(d, { docs: {}, verificationStatus: 'PENDING', rejectionReason: '' });
  return { cleared: true, verificationStatus: d.verificationStatus, documents: docList(d) };
});
function blocker(d) {
  const m = money(d);
  return activeRideOf(d) ? { ok: false, reason: 'active_ride' } : m.owed > 0 ? { ok: false, reason: 'commission_owed', owed: m.owed } : { ok: true };
}
on('GET', '/api/driver/:id/account/deletion-check', 1, c => blocker(own(c)));
on('POST', '/api/driver/:id/account/delete', 1, c => { // driver removed, its tokens revoked, its sockets closed
  const d = own(c), b = blocker(d);
  if (c.b.confirm !== true) fail(400, 'Deletion must be confirmed');
  if (!b.ok) fail(409, 'Your account cannot be deleted yet', b);
  S.drivers.delete(d.driverId);
  for (const [t, p] of S.tokens) if (p === d.phone) S.tokens.delete(t);
  io.in('d:' + d.driverId).disconnectSockets(true);
  S.deletions.push({ driverId: d.driverId, phone: d.phone, reason: str(c.b.reason), at: iso(now()) }); log('DELETED', d.driverId);
  return { deleted: true };
});
on('GET', '/api/driver/:id/alerts', 1, c => ({ alerts: own(c).alerts.filter(a => !a.acked).map(({ acked, ...a }) => a) }));
on('POST', '/api/driver/:id/alerts/ack', 1, c => {
  const d = own(c), ids = Array.isArray(c.b.ids) ? c.b.ids.map(String) : fail(400, 'ids must be a list');
  let n = 0; for (const a of d.alerts) if (ids.includes(a.id) && !a.acked) { a.acked = true; n++; }
  return { acked: n };
});
on('GET', '/api/ads', 0, c => {
  const pl = str(c.q.get('placement')), au = str(c.q.get('audience'));
  const l = S.ads.filter(a => a.active && a.placement === pl && (!a.audience || !au || a.audience === au));
  l.forEach(a => a.impressions++);
  return { ads: l.map(({ clicks, impressions, uids, active, ...a }) => a) };
});
on('POST', '/api/ads/:adId/click', 0, c => {
  const a = S.ads.find(x => x.adId === c.p.adId) || fail(404, 'Ad not found');
  a.clicks++; if (str(c.b.uid)) a.uids.add(str(c.b.uid));
  return { clicks: a.clicks };
});
on('POST', '/api/agora/token', 1, c => { // a signed token for the channel and uid, good for an hour
  const ch = str(c.b.channelName) || fail(400, 'channelName is required'), uid = Math.floor(num(c.b.uid, 'uid')), exp = Math.floor(now() / 1000) + 3600;
  const sig = crypto.createHmac('sha256', SECRET).update(`${ch}:${uid}:${exp}`).digest('hex');
  return { token: Buffer.from(`${ch}:${uid}:${exp}:${sig}`).toString('base64'), channelName: ch, uid, expiresAt: iso(exp * 1000) };
});
on('GET', '/api/config', 0, () => config);
on('GET', '/api/i18n/:lang', 0, c => ({ lang: c.p.lang, strings: S.i18n[c.p.lang] || {} }));
on('POST', '/api/support/ticket', 0, c => {
  const s = k => str(c.b[k]), t = { ticketId: 'TKT-' + hex(3).toUpperCase(), status: 'OPEN', createdAt: iso(now()) };
  if (!s('subject') || !s('message')) fail(400, 'Subject and message are required');
  for (const k of 'subject message category priority userPhone userEmail driverId deviceInfo source'.split(' ')) t[k] = s(k);
  S.tickets.push(t); log('TICKET', t.ticketId, t.category, t.subject);
  return [201, { ticketId: t.ticketId, status: t.status }];
});
// AI support chat: rule-based, answers the last user message by keywords (with the caller's own figures when signed in).
const cur = () => config.currency;
const AI = [
  [/commission|owe|cash.?limit|momo|pay/i, d => `Commission is ${Math.round(RATE * 100)}% of each fare.${d ? ` You owe ${money(d).owed} ${cur()} (cash limit ${CASH_LIMIT}).` : ''} Pay it from Earnings with MoMo.`],
  [/earn|income|week|today/i, d => (d ? `Today: ${earnings(d, dayStart()).total} ${cur()}; this week: ${earnings(d, weekStart()).total} ${cur()}.` : 'See the Earnings tab.')],
  [/document|verif|approv|reject|upload|licen/i, d => `${d ? `Your status is ${d.verificationStatus}. ` : ''}Upload or replace documents in Settings > Documents.`],
  [/online|offline|offer|request/i, () => 'Once approved, go online from Home to get offers for your vehicle type.'],
  [/code|otp|start/i, () => "Enter the rider's 4-digit code to start the trip."],
  [/cancel|delete|suspend|account/i, () => 'See Settings > Account, or open a support ticket.'],
  [/^\s*(hi|hello|hey|salam)\b/i, () => 'Hello! How can I help?'],
];
on('POST', '/api/support/ai/chat', 0, c => {
  const msgs = Array.isArray(c.b.messages) ? c.b.messages : fail(400, 'messages must be a list');
  const last = [...msgs].reverse().find(m => m && m.role === 'user' && str(m.content)) || fail(400, 'No user message');
  const text = str(last.content), hit = AI.find(([re]) => re.test(text));
  log('AI CHAT', msgs.length, 'messages');
  return { reply: hit ? hit[1](c.me) : `I can't answer "${text.slice(0, 80)}". Ask about earnings, commission, documents, going online or your account.` };
});

// ── stand-in only: act as a rider or an admin, and look inside ──
on('POST', '/stub/ride', 0, c => {
  const b = c.b, type = TYPES.find(t => t.toLowerCase() === (str(b.vehicleType || b.rideType) || 'taxi').toLowerCase()) || badType(), fare = Math.round(num(b.fare, 'fare'));
  if (!(fare > 0)) fail(400, 'fare must be above 0');
  if (!b.pickup || !b.destination) fail(400, 'pickup and destination are required');
  const pickup = place(b.pickup), destination = place(b.destination);
  const r = { rideId: 'rd' + hex(5), type: str(b.type) || 'ride', packageType: str(b.packageType), rideType: type, pickup, destination, fare, distKm: km(pickup, destination),
    riderName: str(b.riderName) || 'Rider', userPhone: normPhone(b.userPhone), paymentMethod: str(b.paymentMethod) || 'cash', otp: String(crypto.randomInt(1e4)).padStart(4, '0'),
    status: 'REQUESTED', driverId: null, offered: new Set(), declined: new Set(), t: { requested: now() }, commission: 0, chat: [], cancelledBy: null, cancelReason: '' };
  if (b.driverId) { // assigned straight to one driver (ride:assigned), as a dispatcher would
    const d = S.drivers.get(str(b.driverId)) || fail(404, 'Driver not found');
    if (activeRideOf(d)) fail(409, 'The driver already has an active ride');
    S.rides.set(r.rideId, r); Object.assign(r, { status: 'ACCEPTED', driverId: d.driverId }); r.t.accepted = now(); d.available = false;
    toDriver(d.driverId, 'ride:assigned', rideJson(r)); log('ASSIGNED', r.rideId, '->', d.driverId);
  } else { S.rides.set(r.rideId, r); r.timer = setTimeout(() => expire(r), OFFER_MS); log('RIDE', r.rideId, type, fare); dispatch(); }
  return [201, { ...rideJson(r), offeredTo: [...r.offered] }];
});
const stubRide = c => S.rides.get(c.p.id) || fail(404, 'Ride not found');
on('POST', '/stub/ride/:id/cancel', 0, c => {
  const r = stubRide(c);
  if (!ORDER.slice(0, 5).includes(r.status)) fail(409, `Ride is ${r.status.toLowerCase()}`);
  cancelRide(r, 'rider', str(c.b.reason)); return rideJson(r);
});
on('POST', '/stub/ride/:id/chat', 0, c => {
  const r = stubRide(c);
  if (!ACTIVE.includes(r.status)) fail(409, 'Chat is open only during a ride');
  const res = chat(r, 'rider', c.b.text);
  if (res !== 'ok') fail(res === 'limit' ? 429 : 400, res === 'limit' ? 'Chat limit reached' : 'text is required', { limit: CHAT_LIMIT });
  return { sent: true, count: r.chat.length, limit: CHAT_LIMIT };
});
on('POST', '/stub/ride/:id/call', 0, c => { // a rider's call:signal (invite, accept, decline, end) to the ride's driver
  const r = stubRide(c);
  if (!r.driverId) fail(409, 'No driver on this ride');
  if (!str(c.b.type)) fail(400, 'type is required');
  toDriver(r.driverId, 'call:signal', signal(r, 'rider', c.b)); return { sent: true };
});
const stubDriver = c => S.drivers.get(c.p.id) || fail(404, 'Driver not found');
on('POST', '/stub/driver/:id/verify', 0, c => { // {status, reason, documents:{type:{status,note}}, force}
  const d = stubDriver(c), st = str(c.b.status).toUpperCase();
  if (!['APPROVED', 'REJECTED', 'PENDING', 'PENDING_REVIEW'].includes(st)) fail(400, 'status must be APPROVED, REJECTED, PENDING or PENDING_REVIEW');
  const miss = docList(d).filter(x => x.required && !d.docs[x.type]).map(x => x.type);
  if (st === 'APPROVED' && miss.length && !c.b.force) fail(409, 'Required documents are missing (force:true approves anyway)', { missing: miss });
  for (const [t, v] of Object.entries(c.b.documents || {})) if (d.docs[t]) Object.assign(d.docs[t], { status: str(v.status || v).toUpperCase(), note: str(v.note) });
  if (st === 'APPROVED') for (const f of Object.values(d.docs)) if (f.status === 'PENDING') f.status = 'APPROVED';
  if (st === 'APPROVED' && d.verificationStatus !== 'APPROVED') d.alerts.push({ id: 'al' + hex(4), type: 'verification_approved', title: "You're approved!",
    body: 'Your documents were checked. You can go online and take rides.', icon: '🎉', createdAt: iso(now()), acked: false });
  if (st !== 'APPROVED') d.online = d.available = false;
  Object.assign(d, { verificationStatus: st, rejectionReason: st === 'REJECTED' ? str(c.b.reason) : '' });
  log('VERIFY', d.driverId, st); return { driverId: d.driverId, verificationStatus: st, documents: docList(d) };
});
on('POST', '/stub/driver/:id/suspend', 0, c => {
  const d = stubDriver(c); d.suspended = c.b.suspended !== false;
  if (d.suspended) d.online = d.available = false;
  log('SUSPEND', d.driverId, d.suspended); return { driverId: d.driverId, suspended: d.suspended };
});
on('POST', '/stub/momo/:claimId', 0, c => { // {status: APPROVED|REJECTED}; an approved claim pays off commission owed
  const cl = S.claims.find(x => x.claimId === c.p.claimId) || fail(404, 'Claim not found'), st = str(c.b.status).toUpperCase();
  if (cl.status !== 'PENDING') fail(409, `Claim is ${cl.status.toLowerCase()}`);
  if (!['APPROVED', 'REJECTED'].includes(st)) fail(400, 'status must be APPROVED or REJECTED');
  cl.status = st; cl.reviewedAt = now(); log('MOMO', cl.claimId, st); return claimJson(cl);
});
on('POST', '/stub/ads', 0, c => {
  const b = c.b, s = k => str(b[k]), a = { adId: 'ad' + hex(4), placement: s('placement') || fail(400, 'placement is required'), clicks: 0, impressions: 0, uids: new Set() };
  for (const k of 'audience title body imageUrl videoUrl ctaLabel ctaUrl'.split(' ')) a[k] = s(k);
  Object.assign(a, { mediaType: s('mediaType') || (a.videoUrl ? 'video' : 'image'), aspectRatio: s('aspectRatio') || '16:9', autoplay: b.autoplay !== false,
    loop: !!b.loop, muted: b.muted !== false, autoDismissSec: Math.max(0, Math.floor(+b.autoDismissSec || 0)), active: b.active !== false });
  S.ads.push(a); return [201, { adId: a.adId }];
});
on('POST', '/stub/config', 0, c => { const { phone, ...rest } = c.b; Object.assign(config, rest); Object.assign(config.phone, phone); return config; });
on('POST', '/stub/i18n/:lang', 0, c => ({ lang: c.p.lang, strings: (S.i18n[c.p.lang] = Object.fromEntries(Object.entries(c.b.strings || {}).map(([k, v]) => [k, String(v)]))) }));
on('GET', '/stub/otp', 0, c => {
  const phone = normPhone(c.q.get('phone')), o = S.otps.get(S.lastOtp.get(phone)) || fail(404, 'No code issued for this phone');
  return { phone, code: o.code, request_id: o.request_id, expiresAt: iso(o.exp), used: o.used };
});
on('GET', '/stub/state', 0, () => ({
  settings: { cashLimit: CASH_LIMIT, commissionRate: RATE, offerMs: OFFER_MS, chatLimit: CHAT_LIMIT },
  drivers: [...S.drivers.values()].map(d => ({ ...profile(d), online: d.online, available: d.available, connected: connected(d), location: d.loc, uploads: d.uploads,
    documents: Object.fromEntries(Object.entries(d.docs).map(([t, f]) => [t, { status: f.status, size: f.data.length, filename: f.filename }])),
    wallet: (({ claims, ...m }) => m)(money(d)), alerts: d.alerts, emailNotifications: d.emailNotifications, fcmToken: d.fcmToken, appVersion: d.appVersion })),
  rides: rides().map(r => ({ ...rideJson(r), offeredTo: [...r.offered], declinedBy: [...r.declined], chat: r.chat.length })),
  claims: S.claims.map(claimJson), tickets: S.tickets, changeRequests: S.changes, deletions: S.deletions, registrations: S.registrations,
  ads: S.ads.map(({ uids, ...a }) => ({ ...a, uniqueClickers: uids.size })), uploads: { total: S.uploads }, otpRequests: S.otps.size, sessions: S.tokens.size,
}));

function multipart(buf, boundary) {
  const out = [], delim = Buffer.from('--' + boundary), sep = Buffer.from('\r\n--' + boundary);
  for (let i = buf.indexOf(delim); i >= 0;) {
    i += delim.length;
    if (buf[i] === 45 && buf[i + 1] === 45) break; // closing "--"
    const he = buf.indexOf('\r\n\r\n', i), next = he < 0 ? -1 : buf.indexOf(sep, he + 4);
    if (next < 0) break;
    const head = buf.slice(i, he).toString(), g = re => (re.exec(head) || [])[1];
    out.push({ name: g(/;\s*name="([^"]*)"/i), filename: g(/filename="([^"]*)"/i), type: g(/content-type:\s*([^\r\n]+)/i), data: buf.slice(he + 4, next) });
    i = next + 2;
  }
  return out;
}
async function handle(req, res) {
  const u = new URL(req.url, 'http://stub'), path = u.pathname.replace(/(.)\/+$/, '$1');
  let st = 200, out;
  try {
    const r = routes.find(x => x.m === req.method && x.re.test(path)) || fail(404, `No route ${req.method} ${path}`);
    const chunks = []; let size = 0;
    for await (const ch of req) { if ((size += ch.length) > 25e6) fail(413, 'Upload too large'); chunks.push(ch); }
    const raw = Buffer.concat(chunks), m = /^Bearer\s+(\S+)/i.exec(req.headers.authorization || ''), phone = m && S.tokens.get(m[1]);
    if (r.auth && !phone) fail(401, 'Unauthorized');
    const c = { req, res, raw, q: u.searchParams, phone, me: driverByPhone(phone), b: {},
      p: Object.fromEntries(Object.entries(path.match(r.re).groups || {}).map(([k, v]) => [k, decodeURIComponent(v)])) };
    if (raw.length && !/multipart/i.test(req.headers['content-type'] || '')) try { c.b = JSON.parse(raw) || {}; } catch { fail(400, 'Invalid JSON'); }
    const ret = await r.h(c);
    if (ret === undefined) return void (QUIET || log(req.method, path, res.statusCode));
    [st, out] = Array.isArray(ret) ? ret : [200, ret];
  } catch (e) {
    if (e && e.s) { st = e.s; out = e.o; } else { console.error(e); st = 500; out = { error: 'Server error' }; }
  }
  const s = JSON.stringify(out);
  res.writeHead(st, { 'Content-Type': 'application/json; charset=utf-8', 'Content-Length': Buffer.byteLength(s) }); res.end(s);
  if (!QUIET) log(req.method, path, st, st >= 400 ? out.error : '');
}

// ── socket.io: auth {token} in the handshake; a driver joins with driver:join, a rider with rider:join {rideId} ──
const server = http.createServer(handle), io = new Server(server, { cors: { origin: '*' } });
io.use((s, next) => {
  const t = str(s.handshake.auth && s.handshake.auth.token);
  if (t && !S.tokens.has(t)) return next(new Error('unauthorized'));
  s.data.phone = S.tokens.get(t); next();
});
io.on('connection', s => {
  const obj = b => { if (typeof b !== 'string') return b || {}; try { return JSON.parse(b); } catch { return {}; } };
  const drv = b => { // the socket's own driver; a driverId that isn't theirs is refused
    const d = driverByPhone(s.data.phone);
    if (!d || (b.driverId && b.driverId !== d.driverId)) return void s.emit('error:auth', { error: 'Not this driver' });
    s.join('d:' + d.driverId); return d;
  };
  const pos = (d, b) => { if (isFinite(b.lat) && isFinite(b.lng) && (+b.lat || +b.lng)) d.loc = { lat: +b.lat, lng: +b.lng, bearing: b.bearing, at: iso(now()) }; };
  const as = (ev, f) => s.on(ev, b => { b = obj(b); const d = drv(b); if (d) f(d, b); });
  as('driver:join', (d, b) => { pos(d, b); log('SOCKET join', d.driverId); dispatch(); });
  as('driver:available', (d, b) => { pos(d, b); d.available = true; log('SOCKET available', d.driverId); dispatch(); });
  as('driver:unavailable', d => { d.available = false; });
  as('driver:leave', d => { d.available = false; s.leave('d:' + d.driverId); });
  as('driver:location', (d, b) => {
    pos(d, b); const r = S.rides.get(b.rideId);
    if (r && r.driverId === d.driverId) toRider(r, 'driver:location', { rideId: r.rideId, lat: +b.lat, lng: +b.lng, bearing: b.bearing });
  });
  as('driver:cancel_ride', (d, b) => { const r = S.rides.get(b.rideId); if (r && r.driverId === d.driverId && ACTIVE.includes(r.status)) cancelRide(r, 'driver', str(b.reason)); });
  s.on('rider:join', b => {
    const r = S.rides.get(str(obj(b).rideId));
    if (!r) return s.emit('rider:error', { error: 'Ride not found' });
    s.data.rideId = r.rideId; s.join('r:' + r.rideId); s.emit('ride:state', rideJson(r));
  });
  const rideFor = b => { // the ride this socket takes part in, as its joined rider or as its driver
    const r = S.rides.get(str(b.rideId)), d = driverByPhone(s.data.phone);
    return !r ? [] : s.data.rideId === r.rideId ? [r, 'rider'] : d && r.driverId === d.driverId ? [r, 'driver'] : [];
  };
  s.on('chat:send', b => {
    const [r, from] = rideFor(b = obj(b));
    if (r && ACTIVE.includes(r.status) && chat(r, from, b.text) === 'limit') s.emit('chat:limit', { rideId: r.rideId, limit: CHAT_LIMIT });
  });
  s.on('call:signal', b => {
    const [r, from] = rideFor(b = obj(b));
    if (!r || !str(b.type)) return;
    const m = signal(r, from, b);
    if (from === 'driver') toRider(r, 'call:signal', m); else toDriver(r.driverId, 'call:signal', m);
    log('CALL', r.rideId, from, m.type);
  });
});
server.listen(PORT, () => log(`backend stand-in on http://localhost:${PORT} (cash limit ${CASH_LIMIT}, commission ${RATE}, offer ${OFFER_MS} ms, chat limit ${CHAT_LIMIT})`));
